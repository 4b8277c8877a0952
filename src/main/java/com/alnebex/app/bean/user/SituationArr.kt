/*
 * Bundles four YearCloumn values and implements Serializable, so each YearCloumn must also
 * serialize at runtime.
 */
package com.alnebex.app.bean.user

import java.io.Serializable

data class SituationArr(
    val dayCloumn: YearCloumn,
    val hourCloumn: YearCloumn,
    val monthCloumn: YearCloumn,
    val yearCloumn: YearCloumn
) : Serializable
