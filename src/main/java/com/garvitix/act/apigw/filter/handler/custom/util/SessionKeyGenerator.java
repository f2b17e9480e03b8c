package com.garvitix.act.apigw.filter.handler.custom.util;

public class SessionKeyGenerator {
	private long currTimeMillis = System.currentTimeMillis();
	private long currSeq = 0;
	private static SessionKeyGenerator generator = null;
	private static Object object = new Object();

	private SessionKeyGenerator() {

	}

	/**
	 * Uses a separate lock object, so only one instance is ever created.
	 */
	public static SessionKeyGenerator getInstance() {
		synchronized (object) {
			if (generator == null) {
				generator = new SessionKeyGenerator();
		    }
			return generator;
		}
	}

	/**
	 * next unique key, sequenced within the same millisecond
	 * 
	 * @return
	 */
	public String nextKey() {
		// Time and sequence are updated under one lock, so concurrent callers never get the same
		// pair.
		synchronized (this) {
			long tempTimeMillis = System.currentTimeMillis();
			
			if (currTimeMillis == tempTimeMillis) {
				currSeq++;
			}else {
				currTimeMillis = tempTimeMillis;
				currSeq = 1;
			}
			return makeSessionKey(currTimeMillis, currSeq);
		}
	}

	/**
	 * builds the key from the pl id, the millis and the last 4 digits of the sequence
	 * 
	 * @param millis
	 * @param seq
	 * @return
	 */
	private String makeSessionKey(long millis, long seq) {
		synchronized (this) {
			String sSeq = "00000" + Long.toString(seq);

			String fullPlId = System.getProperty("com.kt.ag.pl.id");
			// The property must exist and be at least 7 characters long, or this throws.
			String plId = fullPlId.substring(3,4) + fullPlId.substring(5,7);
			
			// The sequence is zero-padded and only its last four digits are kept, so seq 12 gives
			// "0012".
			return plId + millis + sSeq.substring(sSeq.length() - 4, sSeq.length());
		}
	}
}
