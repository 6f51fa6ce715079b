package com.telreno.shifts.calendar

/**
 * The mime type used when filtering content.
 */
private val MIME_TYPE_IMAGE = "image/*"
