/*
 * Outcome values that GetCityTask passes to finish for a city lookup.
 */
package cn.zaltavo.task.city;

public enum CityTaskStatus {

	OK, EMPTY, RETRY, ABORT

}
