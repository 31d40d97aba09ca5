// Stand-in for the China Mobile TV platform SDK (com.cmgame.homesdk): one order; nothing is billed, so nothing is kept.
package com.cmgame.homesdk;

public class PaymentInfo {
	public void setBillingIndex(String index) {
	}

	public void setPropertyId(String id) {
	}

	public void setUseSms(String useSms) {
	}

	public void setCpparam(String cpparam) {
	}

	public void setIsRepeated(boolean repeated) {
	}
}
