/*
 * Contract for an object that performs the call a RequestProxy describes and returns its result.
 */
package com.prilevio.plat.http.dao;

import com.prilevio.plat.http.RequestProxy;
import com.prilevio.plat.http.ResponseProxy;

public interface RequestCallback {
	ResponseProxy request(RequestProxy rp);
}
