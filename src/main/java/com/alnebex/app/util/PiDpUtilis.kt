/*
 * Declares an empty class with no members, arguments, or behavior.
 */
package com.alnebex.app.util

class PiDpUtilis
