/*
 * Wraps a native message pointer so that integer parameters can be read by name, with a default
 * used as the fallback.
 */
package com.norvilix.jnauaoam.mmc;

import com.sun.jna.Pointer;
import com.norvilix.jnauaoam.NativeAPIWrapper;

public class MMCPointer {
	Pointer pointer;
	
	public MMCPointer() {}
	
	public MMCPointer(Pointer pointer) {
		this.pointer = pointer;
	}
	
	public int getInt(String name, int defaultValue) {
		return NativeAPIWrapper.UajnaLibrary.INSTANCE.uajna_mmcGetInt(pointer, name, defaultValue);
	}
	
	/**
	 * Only the value is passed; the wrapped pointer is not used here.
	 */
	public void setInt(int value) {
		NativeAPIWrapper.UajnaLibrary.INSTANCE.uajna_mmcSetInt(value);
	}

}
