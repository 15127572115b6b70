/*
 * Empty service interface: it declares no endpoints or constants.
 */
package com.brinevan.chargingpile.mvp.model.api.service;

public interface CommonService {
}
