package client.module.setting.access

/** The subject grid's tie to the screen whose choice it records. */
class SubjectSelection(val owner: SelectionAccess.Owner)
