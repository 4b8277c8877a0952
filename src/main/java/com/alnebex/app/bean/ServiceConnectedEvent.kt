/*
 * Empty class with no fields or methods, so its instances hold no state and only their type
 * distinguishes them.
 */
package com.alnebex.app.bean

class ServiceConnectedEvent
