/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.alnebex.app.entity

class CommunityItemBean {
}
