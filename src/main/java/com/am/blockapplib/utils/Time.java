package com.am.blockapplib.utils;

/**
 * Fields are kept as given, not normalized: "90" stays as 90 seconds, prints as "0:0:90" and still
 * gives 90 from toSeconds.
 */
public class Time {
	int hours;
	int mins;
	int secs;
	
	/**
	 * Constructs an instance of the time having the 'seconds' value indicated by the (seconds) 
	 * argument, measured in seconds from the beginning of a current day.
	 * @param seconds date represented as amount of seconds from a beginning of a day. A day is started at 00:00.
	 */
	public Time(float seconds) {
		// The cast applies before the division, so any fraction is dropped: 3725.9 gives 1 h, 2
		// min, 5 s.
		hours = (int) seconds / 3600;
		int remainder = (int) seconds - hours * 3600;
		mins = remainder / 60;
		remainder = remainder - mins * 60;
		secs = remainder;
	}
	
	/**
	 * Constructs an instance of the time from the string. Example of values: 2:00:00 (00:23:54). You can use such arguments: hh:mm:ss or mm:ss or ss.
	 * @param timeString string having a required formatting.
	 */
	public Time(String timeString) {
		String[] timeArray = Settings.split(timeString, ":");
		
		// More than three parts is rejected. A non-numeric part throws NumberFormatException from
		// Integer.valueOf.
		if (timeArray.length > 3)
			throw new IllegalArgumentException();
		
		switch (timeArray.length) {
			case 0:
				hours = 0;
				mins = 0;
				secs = 0;
				break;
			case 1:
				hours = 0;
				mins = 0;
				secs = Integer.valueOf(timeArray[0]).intValue();
				break;
			case 2:
				hours = 0;
				mins = Integer.valueOf(timeArray[0]).intValue();
				secs = Integer.valueOf(timeArray[1]).intValue();
				break;
			case 3:
				hours = Integer.valueOf(timeArray[0]).intValue();
				mins = Integer.valueOf(timeArray[1]).intValue();
				secs = Integer.valueOf(timeArray[2]).intValue();
				break;
		}
	}
	
	public int getHours() {
		return hours;
	}
	
	public int getMinutes() {
		return mins;
	}
	
	public int getSeconds() {
		return secs;
	}
	
	public String toString() {
		// Parts are not zero-padded: 1 h 2 min 5 s prints as "1:2:5".
		return hours + ":" + mins + ":" + secs;
	}
	
	public int toSeconds() {
		int seconds = hours * 3600 + mins * 60 + secs;
		return seconds; 
	}
	
	public long toMilliSeconds() {
		// The int product is widened after it is computed: 1:02:05 gives 3725000.
		return this.toSeconds() * 1000;
	}
}
