/*
 * Combines lifecycle and API behaviour so that onResume calls refresh automatically.
 */
package com.privevan.common.base.repository

interface RefreshOnResumeRepository : LifecycleRepository, ApiRepository
