/*
 * An ArrayList capped at maxSize items. A single add drops the oldest item once the list is full,
 * while a bulk add stops at the cap and throws away the rest of its input.
 */
package com.alnebex.app.util

class MySizeList<T>(private val maxSize: Int = 30) : ArrayList<T>() {
    override val size: Int
        get() = super.size

    override fun removeAt(index: Int): T = super.removeAt(index)

    override fun add(element: T): Boolean {
        if (size >= maxSize) {
            removeAt(0)
        }
        return super.add(element)
    }

    /**
     * Returns true only if something was stored. With maxSize 30 and 28 items present, adding five
     * stores two, and empty input returns false.
     */
    override fun addAll(elements: Collection<T>): Boolean {
        var count = 0
        for (element in elements) {
            if (size >= maxSize) {
                break
            }
            add(element)
            count++
        }

        return count > 0
    }

    fun getAll(): List<T> = this

    @get:JvmName("allItems")
    val all: List<T>
        get() = this

}
