/*
 * Puts an explanatory AlertDialog in front of Android runtime requests for location and
 * READ_PHONE_STATE. Each request method runs permissionGranted at once below API 23 or when the
 * permissions are already held. Otherwise its dialog's positive button starts the system request
 * with REQUEST_CODE, so the result arrives in the activity's or fragment's permission-result
 * callback. CacheUtils keeps the agreement flag and the refusal times that isDisagreeExpired reads
 * to limit how often a prompt appears again.
 */
package com.callalio.util

import android.Manifest
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.Fragment

object PermissionHelper {

	/**
	 * Every request here and in PhonePermissionClickListener uses this code, so a result callback
	 * cannot tell location requests from phone requests by the code alone.
	 */
	const val REQUEST_CODE = 0

	// Ask again only if never agreed and the last refusal is more than 48 hours old.
	fun isDisagreeExpired(agreeAlert: String, disAgreeDate: String): Boolean {
		// A stored agreement suppresses the prompt permanently, whatever refusal date is saved.
		if (CacheUtils.getBoolean(agreeAlert, false)) return false

		val date = CacheUtils.getString(disAgreeDate)
		val now = DateUtils.formatCurrentTime()

		return when {
			// An empty stored date counts as expired, so the prompt is allowed.
			date == "" -> true
			// For example, a refusal saved 50 hours ago passes (50 > 48), while one exactly 48
			// hours old does not.
			DateUtils.hoursBetween(date, now) > 48 -> true
			else -> false
		}
	}

	fun requestLocationPermission(
		activity: Activity,
		negativeCallback: () -> Unit = {},
		permissionGranted: () -> Unit
	) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			permissionGranted()
		} else {
			showLocationDialog(
				activity,
				{ dialog: DialogInterface ->
					dialog.dismiss()
					activity.requestPermissions(arrayOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION), REQUEST_CODE)
				},
				negativeCallback,
				permissionGranted
			)
		}
	}

	/**
	 * Each call writes only one key, so agreeing keeps an old refusal date and refusing keeps the
	 * agreement flag, which isDisagreeExpired checks first.
	 */
	fun saveAgreeState(isAgree: Boolean, agreeAlert: String, disAgreeDate: String) {
		if (isAgree) {
			CacheUtils.putBoolean(agreeAlert, true)
		} else {
			CacheUtils.putString(disAgreeDate, DateUtils.formatCurrentTime())
		}
	}

	fun hasLocationPermission(c: Activity): Boolean {
		return when {
			Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> true
			c.checkSelfPermission(ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
			|| c.checkSelfPermission(ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED -> false
			else -> true
		}
	}

	fun requestLocationPermissionForFragment(
		activity: Activity,
		fragment: Fragment,
		negativeCallback: () -> Unit = {},
		permissionGranted: () -> Unit
	) {
		// This method has no version check of its own, because showLocationDialog handles devices
		// below API 23 before the fragment request can run.
		showLocationDialog(
			activity,
			{ dialog: DialogInterface ->
				dialog.dismiss()
				fragment.requestPermissions(arrayOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION), REQUEST_CODE)
			},
			negativeCallback,
			permissionGranted
		)
	}

	fun requestLocationWithDialog(c: Activity, negativeCallback: () -> Unit, permissionGranted: () -> Unit) {
		when {
			Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> permissionGranted()

			c.checkSelfPermission(ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
					&& c.checkSelfPermission(ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED -> permissionGranted()

			// While the refusal is under 48 hours old, this branch is false and the when has no
			// else, so neither callback runs.
			isDisagreeExpired("Constants.PREFERENCE_location_addr_LOGIN_PERMISSION",
				"Constants.PREFERENCE_Location_addr_LOGIN_PERMISSION_DATA") -> {

				val builder = AlertDialog.Builder(c)
				builder.apply {
					setCancelable(false)
					setTitle("\"示例应用\"想要访问您的地理位置")
					setMessage("为了让您在使用示例应用时，自动定位大概位置")
					setNegativeButton("取消", LocationNegativeListener(negativeCallback))
					setPositiveButton("确定", LocationPositiveListener(c))
				}
				builder.create().show()
			}
		}
	}

	fun requestPhonePermission(c: Activity, permissionGranted: () -> Unit) {
		when {
			Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> permissionGranted()
			c.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED -> {
				permissionGranted()
			}
			// These are the keys that LoginPermissionClickListener writes, so a refusal through
			// that listener also holds this dialog back.
			isDisagreeExpired("preference_one_btn_login_permission", "preference_one_btn_login_permission_date") -> {
				val builder = AlertDialog.Builder(c)
				builder.apply {
					setTitle("\"示例应用\"想要访问您的手机信息")
					setMessage("为了让您在使用示例应用时，可以一键登录")
					setNegativeButton("取消", PhoneNegativeListener)
					setPositiveButton("确定", PhonePositiveListener(c))
				}
				builder.create().show()
			}
		}
	}

	/**
	 * On API 23 and above, missing location permissions always bring up this non-cancelable dialog
	 * with no refusal throttling. The positive callback receives the dialog so that the caller can
	 * dismiss it before making the request.
	 */
	private fun showLocationDialog(
		activity: Activity,
		positiveCallback: (DialogInterface) -> Unit = {},
		negativeCallback: () -> Unit = {},
		permissionGranted: () -> Unit
	) {
		when {
			Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> permissionGranted()
			activity.checkSelfPermission(ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
					&& activity.checkSelfPermission(ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED -> permissionGranted()
			else -> {
				val builder = AlertDialog.Builder(activity)
				builder.apply {
					setCancelable(false)
					setTitle("\"示例应用\"想要访问您的地理位置")
					setMessage("为了让您在使用示例应用时，了解附近的人的信息")
					setNegativeButton("取消", DialogNegativeListener(negativeCallback))
					setPositiveButton("确定", DialogPositiveListener(positiveCallback))
				}
				builder.create().show()
			}
		}
	}

	fun requestPhonePermissionInFragment(
		fragment: Fragment,
		permissionGranted: () -> Unit,
		permissionForbidden: () -> Unit
	): Boolean {
		// Returns true when the permission was granted or the dialog was shown. It returns false
		// only when a refusal under 48 hours old suppresses the prompt, and then no callback runs.
		return when {
			Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> {
				permissionGranted()
				true
			}
			// When the fragment has no activity, the safe call yields null and this test is false,
			// so control falls through to the refusal check.
			fragment.activity?.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED -> {
				permissionGranted()
				true
			}
			isDisagreeExpired("preference_one_btn_login_permission", "preference_one_btn_login_permission_date") -> {
				val builder = AlertDialog.Builder(fragment.activity)
				builder.apply {
					setTitle("\"示例应用\"想要访问您的手机信息")
					setMessage("为了让您在使用示例应用时，可以一键登录")
					setNegativeButton("取消", LoginPermissionClickListener(permissionForbidden))
					setPositiveButton("确定", PhonePermissionClickListener(fragment))
				}
				builder.create().show()
				true
			}
			else -> false
		}
	}
}
