package com.callalio.page.albums

import app.net.TestServer
import app.net.await
import com.callalio.viewmodel.MainDataViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The school search's data (job: organisation, school and user pages) through the view model the
 * page uses, against the stand-in server: provinces, schools by province and name, paging, a bad
 * request.
 */
@RunWith(RobolectricTestRunner::class)
class SchoolSearchDataTest {

    @Before
    fun startServer() {
        TestServer.start()
    }

    private fun params(provinceId: Int, name: String, index: Int, size: Int) = mapOf(
        "index" to index.toString(), "size" to size.toString(), "level" to "3,5,6",
        "schoolName" to name, "withSoftNum" to "true", "provinceId" to provinceId.toString()
    )

    @Test
    fun provincesAndSchoolsOfAProvince() {
        val viewModel = MainDataViewModel()
        viewModel.getProvinces(true, false)
        val provinces = await(viewModel.provinceList)
        assertTrue(provinces.isSuccess)
        assertEquals(listOf("北京", "上海"), provinces.data!!.map { it.shortName })

        viewModel.getSchoolList(params(11, "", 1, 20))
        val schools = await(viewModel.schoolList)
        assertTrue(schools.isSuccess)
        assertEquals(listOf(501, 502), schools.data!!.result!!.map { it.schoolId })
    }

    @Test
    fun searchByNameAndPaging() {
        val viewModel = MainDataViewModel()
        viewModel.getSchoolList(params(0, "中学", 2, 1))
        val page2 = await(viewModel.schoolList)
        assertEquals(listOf("第二中学"), page2.data!!.result!!.map { it.schoolName })

        viewModel.schoolList.value = null
        viewModel.getSchoolList(params(0, "中学", 3, 1))
        assertTrue(await(viewModel.schoolList).data!!.result!!.isEmpty())
    }

    @Test
    fun badPageIsAnError() {
        val viewModel = MainDataViewModel()
        viewModel.getSchoolList(params(0, "", 0, 20))
        assertFalse(await(viewModel.schoolList).isSuccess)
    }
}
