package com.callalio.bean

import java.io.Serializable

/** Query for the free document list, parsed from link params; no field is read in this tree. */
class FreeDocumentsRequestBean : Serializable
