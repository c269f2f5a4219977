/*
 * Declares an empty package-private class with no fields, methods or behaviour.
 */
package com.soldatix.autotrack.android.sdk.network;

class ActionDialog {
}
