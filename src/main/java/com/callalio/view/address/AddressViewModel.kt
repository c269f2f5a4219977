/*
 * Answers address-picker questions from a local greenDAO table whose rows are split by a Level
 * column into PROVINCE, CITY and COUNTY tiers, plus NONE roots, and linked upward by ParentId.
 * Each tier lookup filters by level and sorts by Id. The index methods turn a stored code into a
 * position in those lists. They share provinceCode and cityCode, so they must run province, then
 * city, then county.
 */
package com.callalio.view.address

import androidx.lifecycle.ViewModel
import com.callalio.base.ZxxkApplication
import com.callalio.greendao.AddressEntityDao
import app.model2.SyncRecord

class AddressViewModel : ViewModel(), AddressDataSource {
    /**
     * Written by indexOfProvince and loadCities, and read by indexOfCity as the parent filter;
     * cityCode plays the same role for counties.
     */
    private var provinceCode: String? = null
    private var cityCode: String? = null
    private var provinces: List<SyncRecord> = mutableListOf()
    private var cities: List<SyncRecord> = mutableListOf()
    private var counties: List<SyncRecord> = mutableListOf()


    /**
     * Declared non-null, so an id with no row fails here instead of returning null; callers that
     * may miss use findByIdOrNull.
     */
    private fun findById(id: String?): SyncRecord = ZxxkApplication.instance.daoSession.addressEntityDao
            .queryBuilder()
            .where(AddressEntityDao.Properties.Id.eq(id))
            .unique()

    /**
     * unique() yields null when no row matches, and it throws when more than one row matches.
     */
    private fun findByIdOrNull(id: String?): SyncRecord? = ZxxkApplication.instance.daoSession.addressEntityDao
            .queryBuilder()
            .where(AddressEntityDao.Properties.Id.eq(id))
            .unique()

    /**
     * Matches the name across every level, so a name shared by a province and a city matches two
     * rows and unique() throws.
     */
    private fun findByName(name: String): SyncRecord = ZxxkApplication.instance.daoSession.addressEntityDao
            .queryBuilder()
            .where(AddressEntityDao.Properties.Name.eq(name))
            .unique()


    /**
     * Reloads provinces and returns the code's position, or -1 if the row is absent from that
     * list.
     */
    fun indexOfProvince(code: String): Int {
        provinceCode = code
        val province = findByIdOrNull(code)
        return loadProvinces().indexOf(province)
    }

    /**
     * Depends on provinceCode from an earlier indexOfProvince or loadCities call; with three
     * cities under that province and this code second by Id, it returns 1.
     */
    fun indexOfCity(code: String): Int {
        cityCode = code
        val city = findByIdOrNull(code)
        return loadCities(provinceCode).indexOf(city)
    }

    /**
     * Reads cityCode rather than taking a parent, so indexOfCity or loadCities must run first.
     */
    fun indexOfCounty(code: String): Int {
        val county = findByIdOrNull(code)
        return loadCounties(cityCode).indexOf(county)
    }

    // The argument is not used; all entries of level NONE are returned.
    override fun loadRootAddresses(province: String?): List<SyncRecord> {
        val addresses = ZxxkApplication.instance.daoSession.addressEntityDao.queryBuilder()
                .where(AddressEntityDao.Properties.Level.eq("NONE"))
                .list()
        return addresses
    }

    /**
     * Ascending Id keeps positions stable between calls, which the index methods depend on.
     */
    override fun loadProvinces(): List<SyncRecord> {
        provinces = ZxxkApplication.instance.daoSession.addressEntityDao
                .queryBuilder()
                .where(AddressEntityDao.Properties.Level.eq("PROVINCE"))
                .orderAsc(AddressEntityDao.Properties.Id)
                .list()
        return provinces
    }


    override fun loadCities(provinceCode: String?): List<SyncRecord> {
        // Storing the parent here lets a later indexOfCity or indexOfCounty reuse it.
        this.provinceCode = provinceCode
        cities = ZxxkApplication.instance.daoSession.addressEntityDao.queryBuilder()
                .where(AddressEntityDao.Properties.Level.eq("CITY"),
                        AddressEntityDao.Properties.ParentId.eq(this.provinceCode))
                .orderAsc(AddressEntityDao.Properties.Id)
                .list()
        return cities
    }

    override fun loadCounties(cityCode: String?): List<SyncRecord> {
        this.cityCode = cityCode
        counties = ZxxkApplication.instance.daoSession.addressEntityDao.queryBuilder()
                .where(AddressEntityDao.Properties.Level.eq("COUNTY"),
                        AddressEntityDao.Properties.ParentId.eq(this.cityCode))
                .orderAsc(AddressEntityDao.Properties.Id)
                .list()
        return counties
    }

    override fun findAddressById(id: String?): SyncRecord = findById(id)


    /**
     * The level filter lets a name that appears at several tiers resolve to the city row only.
     */
    override fun findCityByName(name: String?): SyncRecord? = ZxxkApplication.instance.daoSession.addressEntityDao.queryBuilder()
            .where(AddressEntityDao.Properties.Name.eq(name), AddressEntityDao.Properties.Level.eq("CITY"))
            .unique()

    override fun findProvinceByName(name: String?): SyncRecord? = ZxxkApplication.instance.daoSession.addressEntityDao.queryBuilder()
            .where(AddressEntityDao.Properties.Name.eq(name), AddressEntityDao.Properties.Level.eq("PROVINCE"))
            .unique()

    override fun findCountyByName(name: String?): SyncRecord? = ZxxkApplication.instance.daoSession.addressEntityDao.queryBuilder()
            .where(AddressEntityDao.Properties.Name.eq(name), AddressEntityDao.Properties.Level.eq("COUNTY"))
            .unique()

    /**
     * All of these id lookups share the non-null rule of findById.
     */
    override fun findEntityById(id: String?): SyncRecord = findById(id)

    override fun findRecordById(id: String?): SyncRecord = findById(id)


    override fun findProvinceById(id: String?): SyncRecord = findById(id)

}
