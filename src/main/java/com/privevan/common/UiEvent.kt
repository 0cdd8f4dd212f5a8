package com.privevan.common

/**
 * Empty base type for the events that UiView subclasses emit.
 */
abstract class UiEvent
