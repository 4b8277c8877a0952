package com.alnebex.app.ui.zdx_course.entity

/**
 * The course of the lesson home; nothing reads its fields.
 */
class Course
