/*
 * Checks that the study home lists courses from the Course/Study/index answer, and that tapping
 * one opens its details with that course's id. The course helper fills every field, so courses
 * differ only in id, title, chapter count, time and price.
 */
package com.alnebex.app.study

import com.alnebex.app.TestServer
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.activity.CourseDetailsActivity
import com.alnebex.app.ui.xuexi.StudyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StudyHubTest {
    /** A course as the study home sends it (every field of CourseData). */
    private fun course(cid: String, title: String, chapters: String, time: String, price: String) =
        """{"AVTime":"$time","BuyNum":"0","ByName":"","CID":"$cid","ChapterCount":"$chapters","CollectNum":"0","CourseNum":"0","ImagesUrl":"",
        "IsTui":"0","MUID":"0","Price":"$price","Summary":"","TermID":"1","Title":"$title","Type":"1","CourseVersion":"0"}"""

    /** The Study hub lists free and selected courses; a tapped course opens its details. */
    @Test
    fun studyHubOpensCourse() {
        TestServer(mapOf("Course/Study/index" to """{"errcode":200,"data":{"headBanner":[],"headNav":[],"headNav2":[],
            "freeCourseData":[${course("7", "梅花入门", "5", "0", "0")},${course("8", "六壬入门", "6", "0", "0")}],
            "selectedCourseData":[${course("9", "奇门进阶", "9", "3小时", "199")}]}}"""))
        val hub = Robolectric.buildActivity(StudyActivity::class.java).setup().get()
        // The selected course's subtitle joins ChapterCount 9 and AVTime 3小时 as 共9节 3小时. The test
        // waits for it because the list fills only after the answer arrives.
        TestServer.waitUntil { hub.text("共9节 3小时") != null }
        assertNotNull(hub.text("梅花入门"))
        assertNotNull(hub.text("限时免费"))
        assertNotNull(hub.text("学习会员免费"))
        (hub.text("六壬入门")!!.parent as android.view.View).performClick()
        val next = hub.started()!!
        assertEquals(CourseDetailsActivity::class.java.name, next.component?.className)
        // aValue carries the CID of the tapped course, 8 for 六壬入门.
        assertEquals("8", (next.getSerializableExtra("data") as TransBean).aValue)
    }
}
