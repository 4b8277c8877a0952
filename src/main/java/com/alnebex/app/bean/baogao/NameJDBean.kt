/*
 * Holds one name report: scores, grid, element, divination and name data in nested types, plus
 * purchase, sample and banner fields.
 */
package com.alnebex.app.bean.baogao

/**
 * Only banner, is_buy and is_sample can be null, and only is_buy and is_sample are var, so those
 * two can change after construction.
 */
data class NameJDBean(
    val comprehensive: List<Comprehensive>,
    val elementAddScore: Double,
    val elementTotalScore: Double,
    val fourColumn: List<String>,
    val glBirthday: String,
    val godScore: Int,
    val gridData: GridData,
    val gridDayWordData: GridDayWordData,
    val gridDayWordDesData: GridDayWordDesData,
    val gridDesData: GridDesData,
    val gridDivinationData: GridDivinationData,
    val gridElementData: GridElementData,
    val gridYinYangData: GridYinYangData,
    val isBuy: Int,
    val likeGodArr: List<String>,
    val nameElementArr: List<String>,
    val name_data: NameData,
    val sanCaiData: SanCaiData,
    val score: Int,
    val banner: String?,
    var is_buy: String?,
    var is_sample: String?,
    val consultData: ConsultData
)
