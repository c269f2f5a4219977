package com.callalio.view.address

import app.model2.SyncRecord

/**
 * Where the address picker reads regions from: provinces, their cities and counties, and look-ups
 * by id or name.
 */
interface AddressDataSource {
    fun loadRootAddresses(province: String?): List<SyncRecord>
    fun loadProvinces(): List<SyncRecord>
    fun loadCities(provinceCode: String?): List<SyncRecord>
    fun loadCounties(cityCode: String?): List<SyncRecord>
    fun findAddressById(id: String?): SyncRecord
    fun findCityByName(name: String?): SyncRecord?
    fun findProvinceByName(name: String?): SyncRecord?
    fun findCountyByName(name: String?): SyncRecord?
    fun findEntityById(id: String?): SyncRecord
    fun findRecordById(id: String?): SyncRecord
    fun findProvinceById(id: String?): SyncRecord
}
