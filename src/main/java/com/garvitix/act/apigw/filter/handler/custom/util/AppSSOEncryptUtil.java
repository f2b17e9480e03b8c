/*
 * Encrypts and decrypts app SSO login tokens with AES under a monthly key: a month-specific
 * letter, the configured app key, then a second letter. decode tries the current month in GMT+9
 * first, then in GMT, and records which one worked in the caller's keyInfo buffer; encode reads
 * that buffer to pick the same variant. The string "99" signals failure. The tokenizer methods
 * split decrypted text on ';' into positional fields, and tokenAuthCheck compares whole days
 * against a 30-day limit.
 */
package com.garvitix.act.apigw.filter.handler.custom.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class AppSSOEncryptUtil {

	private static String appkey = "";
	private static HashMap<String, String[]> monthKey = null;
	/**
	 * Shared by both month methods; they are synchronized because setCalendar followed by format
	 * mutates this one instance.
	 */
	private static DateFormat sdfMM = null;
	private static String monthForAsia = "MonthForAsia";
	private static String monthForGmt = "MonthForGMT";
	//APP SSO TOKEN SERVER PERIOD
	private static int appSsoServerTokenValidPeriod = 30;
	
	static {
		monthKey = new HashMap<String, String[]>();
		monthKey.put("01", new String[] {"O", "S"});
		monthKey.put("02", new String[] {"M", "C"});
		monthKey.put("03", new String[] {"P", "M"});
		monthKey.put("04", new String[] {"N", "O"});
		monthKey.put("05", new String[] {"U", "S"});
		monthKey.put("06", new String[] {"H", "B"});
		monthKey.put("07", new String[] {"U", "I"});
		monthKey.put("08", new String[] {"W", "Z"});
		monthKey.put("09", new String[] {"R", "L"});
		monthKey.put("10", new String[] {"E", "D"});
		monthKey.put("11", new String[] {"I", "T"});
		monthKey.put("12", new String[] {"A", "J"});
		sdfMM = new SimpleDateFormat("MM", Locale.getDefault());
		// 앱 SSO 토큰 키: 게이트웨이 기동 옵션 -Dcom.kt.ag.sso.appkey (없으면 encode / decode 가 "99")
		appkey = System.getProperty("com.kt.ag.sso.appkey");
	}

	public static String encode(String plainText, StringBuffer keyInfo) {
		String result = null;
		String key = null;
		if (appkey == null)
			return "99";
		// Any keyInfo other than exactly "MonthForAsia", including an empty buffer, selects the
		// GMT key.
		if (monthForAsia.equals(keyInfo.toString()))
			key = getKey()[0] + appkey + getKey()[1];
		else
			key = getMonthForGMTKey()[0] + appkey + getMonthForGMTKey()[1];
		try {
			result = AesEncryptPadding.encode(plainText, key);
		} catch (Exception e) {
			return "99";
		}
		return result;
	}

	public static String decode(String encodedText, StringBuffer keyInfo) {
		String result = "99";
		if (appkey == null)
			return result;
		// The Asia-month key is tried first; only an exception from AesEncryptPadding falls
		// through to the GMT key.
		String key = getKey()[0] + appkey + getKey()[1];
		try {
			// Null or empty input returns "99" without touching keyInfo.
			if (encodedText != null && !"".equals(encodedText)) {
				result = AesEncryptPadding.decode(encodedText, key);
				// keyInfo is appended, not replaced, so callers should pass an empty buffer if a
				// later encode must match on it.
				keyInfo.append(monthForAsia);
			}
		} catch (Exception e) {
			e.printStackTrace();
			key = getMonthForGMTKey()[0] + appkey + getMonthForGMTKey()[1];
			try {
				result = AesEncryptPadding.decode(encodedText, key);
				keyInfo.append(monthForGmt);
			} catch (Exception ex) {
				return "99";
			}
		}
		return result;
	}

	public static String[] getKey() {
		return monthKey.get(getMonthForAsia());
	}

	public static String[] getMonthForGMTKey() {
		return monthKey.get(getMonthForGMT());
	}

	public static String getMonth(StringBuffer keyInfo) {
		if (monthForAsia.equals(keyInfo.toString())) {
			return getMonthForAsia();
		}
		return getMonthForGMT();
	}

	/**
	 * Formats the month of the GMT+9 wall clock built by getCalendar.
	 */
	public static synchronized String getMonthForAsia() {
		Calendar monthForAsia = getCalendar();
		sdfMM.setCalendar(monthForAsia);
		return sdfMM.format(monthForAsia.getTime());
	}

	public static synchronized String getMonthForGMT() {
		Calendar monthForGMT = getCalendar();
		// Subtracting the 9 hours gives the GMT month, which differs from the Asia month only in
		// the first nine hours of an Asia month; at 20:00 GMT on a month's last day, Asia is
		// already in the next month.
		monthForGMT.add(Calendar.HOUR_OF_DAY, -9);
		sdfMM.setCalendar(monthForGMT);
		return sdfMM.format(monthForGMT.getTime());
	}

	public static Calendar getCalendar() {
		Calendar gmt = Calendar.getInstance();
		gmt.setTimeInMillis(System.currentTimeMillis());
		// Setting the zone to GMT makes the later field arithmetic and formatting use GMT fields;
		// adding 9 hours shifts the instant so those fields read as GMT+9 time.
		gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
		gmt.add(Calendar.HOUR_OF_DAY, 9);
		return gmt;
	}


	/**
	 * <pre>
	 * Checks whether more days than the valid token period lie between the last login and the SSO request.
	 * </pre>
	 * @param ssoreqDate SSO request date (yyyyMMdd)
	 * @param lastLoginDate last login date (yyyyMMdd)
	 * @return true if the period is exceeded
	 * @throws ParseException
	 */
	public static boolean tokenAuthCheck(String ssoreqDate, String lastLoginDate) throws ParseException{

		boolean flag = false;

		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

		Date reqDate = fmt.parse(ssoreqDate);
		Date logDate = fmt.parse(lastLoginDate);

		long reqDt = reqDate.getTime();
		long logDt = logDate.getTime();
		long calcDay = reqDt - logDt;
		// Integer division truncates to whole days, and a login after the request gives a negative
		// count, which never exceeds the limit.
		int calcDayi = (int)(calcDay/(24*60*60*1000));

		// For example, 31 days exceeds 30 and returns true, while exactly 30 days returns false.
		if(calcDayi > appSsoServerTokenValidPeriod){
			flag = true;
		}else{
			flag = false;
		}

		return flag;
	}

	public static int appInfoTokenizer(String inAppLoginInfo, Map<String, Object> appInfoMap, StringBuffer keyInfo) {
		String applogininfo = decode(inAppLoginInfo, keyInfo);
		if ("99".equals(applogininfo))
			return 0;
		int length = 0;
		// StringTokenizer skips empty fields, so "a;;b" yields two tokens and "b" lands in trmuId.
		StringTokenizer st = new StringTokenizer(applogininfo, ";");
		int stLength = st.countTokens();
		String token = "";
		if (stLength > 0) {
			while (st.hasMoreElements()) {
				token = (String)st.nextElement();
				switch (length) {
				case 0:
					appInfoMap.put("appId", token);
					break;
				case 1:
					appInfoMap.put("trmuId", token);
					break;
				case 2:
					appInfoMap.put("userNm", token);
					break;
				case 3:
					appInfoMap.put("ssoReqDateInfo", token);
				}
				length++;
			}
		}
		// Returns the full token count, including tokens past the fourth, which are counted but
		// not stored.
		return stLength;
	}

	public static String simpleLoginInfoDecoder(String inAppLoginInfo) {
		StringBuffer stringBuffer = new StringBuffer();

		// The fresh buffer discards which month key decrypted the text.
		String applogininfo = decode(inAppLoginInfo, stringBuffer);
		if ("99".equals(applogininfo))
			return null;

		return applogininfo;
	}

	public static int simpleLoginInfoSetTokenizer(String applogininfo, SlcKeys slcKeys) {

		int length = 0;
		// The three fields are assigned in order: appId, trmId, logId.
		StringTokenizer st = new StringTokenizer(applogininfo, ";");
		int stLength = st.countTokens();
		String token = "";
		if (stLength > 0) {
			while (st.hasMoreElements()) {
				token = (String)st.nextElement();
				switch (length) {

				case 0:
					slcKeys.setAppId(token);
					break;

				case 1:
					slcKeys.setTrmId(token);
					break;

				case 2:
					slcKeys.setLogId(token);
					break;
				}

				length++;
			}

		}

		return stLength;
	}

	/**
	 * <pre>
	 * 토큰정보를 세팅한다.
	 * </pre>
	 * @param applogininfo
	 * @param slcKeys
	 * @return
	 */
	public static int getTokenInfoSetTokenizer(String applogininfo, SlcKeys slcKeys) {

		int length = 0;
		StringTokenizer st = new StringTokenizer(applogininfo, ";");
		int stLength = st.countTokens();
		String token = "";
		if (stLength > 0) {
			while (st.hasMoreElements()) {
				token = (String)st.nextElement();
				switch (length) {

				// This layout has no appId, so the first token is trmId.
				case 0:
					slcKeys.setTrmId(token);
					break;

				case 1:
					slcKeys.setLogId(token);
					break;
				}

				length++;
			}

		}

		return stLength;
	}

}
