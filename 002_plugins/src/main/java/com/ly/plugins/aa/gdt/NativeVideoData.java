/*
 * Pairs one native media ad with a flag that is set once its video has finished preloading.
 */
package com.ly.plugins.aa.gdt;

import com.qq.e.ads.nativ.NativeMediaADData;

public class NativeVideoData
{
	NativeMediaADData nativeMediaADData = null;
	boolean isVideoLoaded = false;

	NativeVideoData(NativeMediaADData data){
		nativeMediaADData = data;
	}
}
