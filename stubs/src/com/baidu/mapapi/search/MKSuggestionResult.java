package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu Map SDK's MKSuggestionResult: a search suggestion result, which the app ignores.
 */
public class MKSuggestionResult {
}
