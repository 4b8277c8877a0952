/*
 * Holds one row of three pentad names and supplies the fixed table that the phenology adapter
 * shows, one row per solar term.
 */
package com.alnebex.app.ui.riadcalendar

/**
 * The adapter compares each name by exact string equality with the lunar library's pentad name, so
 * a change in spelling here stops that row from highlighting.
 */
class PhenologyBean(val name1:String,val name2:String,val name3:String) {

    companion object{
        // Seventy-two pentads, three per solar term
        fun getList():List<PhenologyBean>{
            // Builds a new list on every call, 24 rows of three beginning with 东风解冻; callers index
            // it by adapter position.
            return listOf(
                PhenologyBean("东风解冻","蛰虫始振","鱼陟负冰"),
                PhenologyBean("獭祭鱼","候雁北","草木萌动"),
                PhenologyBean("桃始华","仓庚鸣","鹰化为鸠"),
                PhenologyBean("玄鸟至","雷乃发声","始电"),
                PhenologyBean("桐始华","田鼠化为鴽","虹始见"),
                PhenologyBean("萍始生","鸣鸠拂其羽","戴胜降于桑"),
                PhenologyBean("蝼蝈鸣","蚯蚓出","王瓜生"),
                PhenologyBean("苦菜秀","靡草死","麦秋至"),
                PhenologyBean("螳螂生","鵙始鸣","反舌无声"),
                PhenologyBean("鹿角解","蜩始鸣","半夏生"),
                PhenologyBean("温风至","蟋蟀居壁","鹰始挚"),
                PhenologyBean("腐草为萤","土润溽暑","大雨行时"),
                PhenologyBean("凉风至","白露降","寒蝉鸣"),
                PhenologyBean("鹰乃祭鸟","天地始肃","禾乃登"),
                PhenologyBean("鸿雁来","玄鸟归","群鸟乔羞"),
                PhenologyBean("雷始收声","蛰虫坯户","水始涸"),
                PhenologyBean("鸿雁来宾","雀入大水为蛤","菊有黄华"),
                PhenologyBean("豺乃祭兽","草木黄落","蛰虫咸俯"),
                PhenologyBean("水始冰","地始冻","雉入大水为蜃"),
                PhenologyBean("虹藏不见","天气上升地气下降","闭塞而成冬"),
                PhenologyBean("鹖鴠不鸣","虎始交","荔挺出"),
                PhenologyBean("蚯蚓结","麋角解","水泉动"),
                PhenologyBean("雁北乡","鹊始巢","雉始雊"),
                PhenologyBean("鸡始乳","征鸟厉疾","水泽腹坚")
            )
        }

    }
}
