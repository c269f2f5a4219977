package com.soldatix.pay.android;

import java.io.Serializable;

/**
 * An order for the cashier, as the server hands it over; passed to the cashier screen as an
 * Intent extra.
 */
public class Order implements Serializable {
}
