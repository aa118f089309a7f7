package com.baidu.frontia;

/**
 * Stand-in for the Baidu Frontia SDK's entry point: page-view statistics that record nothing.
 */
public final class Frontia {

	private static final Statistics STATISTICS = new Statistics();

	public static Statistics getStatistics() {
		return STATISTICS;
	}

	public static final class Statistics {

		public void pageviewStart(Object page, String name) {
		}

		public void pageviewEnd(Object page, String name) {
		}
	}
}
