/*
 * Plays one of two sound clips, loaded into a SoundPool when the object is built and keyed 1 and
 * 2, at a volume that follows the device's music stream.
 */
package com.ralritec.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ralritec.torontoyellowpage.R;

import java.util.HashMap;

public class sound {
	
	private SoundPool  sp = null;
	private HashMap<Integer, Integer> spMap  = null;
	private Context mContext;	
	
	//添加sp.play播放声音   
	@SuppressLint("UseSparseArrays")
	public sound(Context context){
		mContext=context;
		sp = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);   
	    spMap = new HashMap<Integer, Integer>();
	    spMap.put(1,sp.load(context, R.raw.losticks, 1));
	    spMap.put(2,sp.load(context, R.raw.histicks, 1));
	}

	/**
	 * sound must be 1 or 2, because any other key makes spMap.get return null and unboxing it
	 * throws. number is the SoundPool loop count. Volume is the current music volume over its
	 * maximum, so 6 of 15 gives 0.4 on both channels.
	 */
	public void goPlaySounds(int sound, int number){  
	    AudioManager am = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
	    float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    float audioCurrentVolumn = am.getStreamVolume(AudioManager.STREAM_MUSIC); //音量
	    float volumnRatio = audioCurrentVolumn / audioMaxVolumn ;
	    sp.play(spMap.get(sound),
	    		volumnRatio,//音量 左声道
	    		volumnRatio,//音量
	            1,//优先级
	            number,
	            1.0f);
	} 	
}
