/*
 * Writes selected JSON values to files under a dated upload directory and replaces each value in
 * place with the written file's absolute path. The public fileUploadToNas splits a dotted path and
 * walks it through nested objects and arrays. At the end of the path it hands the target to a
 * per-parameter writer, which calls the single-value writer for each listed name. Array elements
 * are walked one by one, with an _index_count suffix added to the depth text. The first write that
 * reports failure stops the walk and its node name is returned.
 */
package com.garvitix.act.apigw.filter.handler.custom.factory;

import com.garvitix.act.apigw.common.file.FileFactory;
import com.garvitix.act.apigw.filter.handler.custom.util.LinkedJSON.LinkedJSONArray;
import com.garvitix.act.apigw.filter.handler.custom.util.LinkedJSON.LinkedJSONObject;
import com.garvitix.act.apigw.filter.handler.custom.util.StringEtcUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ApiFileFactory {

	private final static Logger log = LoggerFactory.getLogger(ApiFileFactory.class);
	
	/**
	 * Static so the static methods can read it, but it is set only when Spring constructs this
	 * bean, so those methods must not run before then.
	 */
	private static String uploadHome;
		
	@Autowired
	public ApiFileFactory(@Value("${project.upload-home}") String uploadHome) {
		ApiFileFactory.uploadHome = uploadHome;
	}
	
	/**
	 * Wraps any exception from the single-value writer so callers handle one checked type.
	 */
	public static class CstmFileException extends Exception {
		public CstmFileException (Exception e) {
			super(e);
		}
	}
		
	/**
	 * The file name is sessionKey_nodeName and the directory is uploadHome, then today's date,
	 * then a two-character bucket. Returns the file's absolute path, or "99" when createFile
	 * returns false.
	 */
	private static String fileUploadToNas (String nodeValue, String sessionKey, String nodeName) throws CstmFileException {
		String fileName      = sessionKey + "_" + nodeName;
		// hashCode can be negative, so the remainder by 100 is made absolute: -1234 % 100 is -34,
		// which gives 34. Results run from 0 to 99 and go to leftPadding with width 2 and "0".
		String hashCode      = StringEtcUtil.leftPadding(String.valueOf(Math.abs(fileName.hashCode() % 100)), 2, "0");
		String filePath      = uploadHome + "/" + new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(new Date()) + "/" + hashCode;
		String resultFilePath = "99";
		
		try {
            if (FileFactory.createFile (filePath, fileName, nodeValue.getBytes ("utf-8"))) {
                File file = FileFactory.getFile (filePath, fileName );
                resultFilePath  = file.getAbsolutePath ();
            }        	
			
            return resultFilePath;
			
		} catch (Exception e) {
			throw new CstmFileException (e);
		}
	}
	
	/**
	 * Handles the node at the end of the path. For an object, each listed key with a non-null
	 * value is written and replaced by its path; for an array, each element is handled with the
	 * whole key list. Returns the node name of the first write that returned "99", otherwise null.
	 */
	private static Object fileUploadToNas (final String strDepthInfo, final List<String> listParamInfo, Object isTargetObject, String txid) throws CstmFileException {
		
		Object isInvalidParam = null;
		
		for (String strParam: listParamInfo) {
			
			if (isTargetObject instanceof LinkedJSONObject) {
			
				LinkedJSONObject isObject = (LinkedJSONObject) isTargetObject;
				Object isParam            = isObject.get (strParam);
				
				// Example: depth "body.list_2_3" with key "img" gives "body.list_2_3.img", and an
				// empty depth gives just "img".
				String nodeName  = strDepthInfo.equals ("") ? strParam : strDepthInfo.concat (".").concat (strParam);
								
				if (isParam != null && LinkedJSONObject.NULL != isParam) {
					
					String result = fileUploadToNas (isParam.toString (), txid, nodeName);
					
					if (result.equals ("99")) {
						return nodeName;
					} else {
						isObject.put (strParam, result);
					}
				}
				
			} else if (isTargetObject instanceof LinkedJSONArray) {
				
				LinkedJSONArray isArray = (LinkedJSONArray) isTargetObject;
				int aryCount = isArray.length ();
				
				for (int jCount=0; jCount < aryCount; jCount++) {
					
					Object getObject    = isArray.get (jCount);
					isInvalidParam = fileUploadToNas (strDepthInfo + "_" + (jCount + 1) + "_" + aryCount, listParamInfo, getObject, txid);
					
					if (isInvalidParam != null) {
						return isInvalidParam;
					}				
				}
				// The array branch has already applied every key to every element, so the key loop
				// must stop here or each element would be processed again for each remaining key.
				break;
			}
		}

		return isInvalidParam;
	}
	
	/**
	 * Walks aryDepthInfo from index nextDepth. A missing key, a null or an empty-text value ends
	 * the walk with null. At the last segment the value goes to the per-parameter writer together
	 * with the full strDepthInfo. Arrays are walked element by element at the same depth, so they
	 * may appear at any level of the path.
	 */
	private static Object fileUploadToNas (final Object object, int nextDepth, String objName,  final String[] aryDepthInfo, final String strDepthInfo, final List<String> listParamInfo, String txid) throws CstmFileException {
				
		Object isInvalidParam = null;
		
		if (aryDepthInfo.length <= nextDepth) return isInvalidParam;
		
		String newObjName = objName + "." + aryDepthInfo[nextDepth];
		
		if (object == null || object == LinkedJSONObject.NULL || String.valueOf (object).isEmpty ()) {
			return isInvalidParam;
		}
		
		if (object instanceof LinkedJSONObject || object instanceof LinkedJSONArray) {
			
			if (object instanceof LinkedJSONObject) {
				
				LinkedJSONObject jsonObject = (LinkedJSONObject) object;
				
				if (!jsonObject.has (aryDepthInfo[nextDepth])) return isInvalidParam;

				if (jsonObject.isNull (aryDepthInfo[nextDepth])) return isInvalidParam;
				
				Object isTargetObject = jsonObject.get (aryDepthInfo[nextDepth]);

				if (isTargetObject == null || isTargetObject == LinkedJSONObject.NULL || String.valueOf (isTargetObject).isEmpty ()) {
					return isInvalidParam;
				}
				
				if (aryDepthInfo.length == nextDepth + 1) {
	
					isInvalidParam = fileUploadToNas (strDepthInfo, listParamInfo, isTargetObject, txid);
					
				} else {
					
					isInvalidParam = fileUploadToNas (isTargetObject, nextDepth+1, newObjName, aryDepthInfo, strDepthInfo, listParamInfo, txid);
				}
				
			} else if (object instanceof LinkedJSONArray) {
				
				LinkedJSONArray jsonArray = (LinkedJSONArray) object;
				int aryCount		   = jsonArray.length ();
				
				for (int jCount=0; jCount < aryCount; jCount++) {
					
					// Elements are numbered from 1 along with the count, so the 2nd of 3 adds
					// "_2_3" to the depth text that later prefixes node and file names.
					isInvalidParam = fileUploadToNas (jsonArray.get (jCount), nextDepth, objName + "[" + (jCount+1) + "/" + aryCount + "]", aryDepthInfo, strDepthInfo + "_" + (jCount + 1) + "_" + aryCount, listParamInfo, txid);
	        		
	        		if (isInvalidParam != null) {
	        			return isInvalidParam;
	        		}
				}
				
			}
			
		} else {
			return isInvalidParam;
		}		
	
		return isInvalidParam;
		
	}	
	
	/**
	 * Returns null for null, JSON null, empty text or non-JSON input. Otherwise it returns null
	 * when no write reports failure or the path is absent, or else the node name of the first
	 * failed write. Write exceptions surface as CstmFileException.
	 */
	public static Object fileUploadToNas (final Object object, final String strDepthInfo, final List<String> listParamInfo, String txid) throws CstmFileException {

		Object isInvalidParam = null;

		if (object == null || object == LinkedJSONObject.NULL || String.valueOf (object).isEmpty ()) return isInvalidParam;
		
		if (object instanceof LinkedJSONObject || object instanceof LinkedJSONArray) {
			
			String[] aryDepthInfo = StringEtcUtil.stringNullToBlank (strDepthInfo).split ("\\.");
			
			// An empty first segment sends the object straight to the per-parameter writer, with
			// no path walk.
			if (aryDepthInfo[0].equals ("")) {
				
				isInvalidParam = fileUploadToNas (strDepthInfo, listParamInfo, object, txid);
				
			} else {
								
				isInvalidParam = fileUploadToNas (object, 0, "", aryDepthInfo, strDepthInfo, listParamInfo, txid);
			}
			
		} else {
			return isInvalidParam;
		}
		
		return isInvalidParam;
	}
	
	/**
	 * Splits at the last '/', so filePath must contain one. Returns null instead of throwing when
	 * the file is absent.
	 */
	public static FileInputStream getFileInputStream (String filePath) throws FileNotFoundException {
		String fileName = filePath.substring (filePath.lastIndexOf ("/") + 1);
		String dirPath = filePath.substring (0, filePath.lastIndexOf ("/"));
		File file = FileFactory.getFile (dirPath, fileName);
		if (file != null && file.exists ()) {
			return new FileInputStream (file);
		}
		
		return null;
	}
}
