package client.module.setting.access

/**
 * Writes what a setting screen's subject (channel) and department grids have chosen into the
 * screen's [Owner]; the adapters call it when they bind the selected row.
 */
object SelectionAccess {

    /** The chosen row position, id and name of each grid; -1 / 0 / "" while nothing is chosen. */
    class Owner {
        var channelPosition: Int = -1
        var channelId: Int = 0
        var channelName: String = ""
        var departmentPosition: Int = -1
        var departmentId: Int = 0
        var departmentName: String = ""
    }

    @JvmStatic
    fun setChannelPosition(owner: Owner, position: Int) {
        owner.channelPosition = position
    }

    @JvmStatic
    fun setChannelId(owner: Owner, id: Int) {
        owner.channelId = id
    }

    @JvmStatic
    fun setChannelName(owner: Owner, name: String) {
        owner.channelName = name
    }

    @JvmStatic
    fun setDepartmentPosition(owner: Owner, position: Int) {
        owner.departmentPosition = position
    }

    @JvmStatic
    fun setDepartmentId(owner: Owner, id: Int) {
        owner.departmentId = id
    }

    @JvmStatic
    fun setDepartmentName(owner: Owner, name: String) {
        owner.departmentName = name
    }
}
