package com.soldatix.training.bean

/** New-user check result; a null payload means the new-user reward can be claimed. */
class CheckNewUserBean
