// Stand-in for the API gateway's part (stubs/, see README): not the gateway itself.
package com.garvitix.act.apigw.common.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * API gateway 의 FileFactory 대역(stand-in for the API gateway's class): 파일 생성과 조회.
 */
public class FileFactory {

	private static final Logger log = LoggerFactory.getLogger(FileFactory.class);

	/**
	 * 폴더를 만들고 bytes 를 파일에 쓴다. false when it can't.
	 */
	public static boolean createFile(String dirPath, String fileName, byte[] bytes) {
		try {
			File dir = new File(dirPath);
			Files.createDirectories(dir.toPath());
			Files.write(new File(dir, fileName).toPath(), bytes);
			return true;
		} catch (IOException e) {
			log.error("createFile fail : {}/{}", dirPath, fileName, e);
			return false;
		}
	}

	public static File getFile(String dirPath, String fileName) {
		return new File(dirPath, fileName);
	}
}
