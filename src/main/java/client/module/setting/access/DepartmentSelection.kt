package client.module.setting.access

/** The department grid's tie to the screen whose choice it records. */
class DepartmentSelection(val owner: SelectionAccess.Owner)
