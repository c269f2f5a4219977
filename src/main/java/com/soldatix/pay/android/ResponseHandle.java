package com.soldatix.pay.android;

/**
 * Receiver of one request's response, as YipayRequest and YipayResponse carry it.
 */
public interface ResponseHandle {
}
