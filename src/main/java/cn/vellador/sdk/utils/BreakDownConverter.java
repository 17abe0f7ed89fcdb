/*
 * Converts stored crash records into BreakDownCS upload payloads. Record fields and phone fields
 * are copied into the JSON content bean. Attached files are sorted into four upload slots by their
 * numeric file type.
 */
package cn.vellador.sdk.utils;

import cn.vellador.sdk.db.model.CrashFile;
import cn.vellador.sdk.db.model.CrashRecord;
import cn.vellador.sdk.entry.BreakDownBean;
import cn.vellador.sdk.json.cs.BreakDownCS;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class BreakDownConverter {
	
	@SuppressWarnings("unchecked")
	private static BreakDownCS toBreakDownCS(CrashRecord crashRecord){
		if(crashRecord == null){
			return null;
		}
		BreakDownCS bd = new BreakDownCS();
		bd.content = new BreakDownBean();
		bd.content.appPackageName = crashRecord.appPackageName;
		bd.content.userName = crashRecord.userName;
		bd.content.appVersion = crashRecord.appVersion;
		bd.content.projectName = crashRecord.projectName;
		// phoneInfo is dereferenced without a check, so each record passed in must carry one.
		bd.content.mobileFlag = crashRecord.phoneInfo.mobileFlag;
		bd.content.mobileOperator = crashRecord.phoneInfo.mobileOperator;
		bd.content.mobileScreenDirection = crashRecord.phoneInfo.mobileScreenDirection;
		bd.content.mobileRestBattery = crashRecord.phoneInfo.mobileRestBattery;
		bd.content.mobileRestMemory = crashRecord.phoneInfo.mobileRestMemory;
		bd.content.mobileRestDist = crashRecord.phoneInfo.mobileRestDist;
		bd.content.mobileIsRoot = crashRecord.phoneInfo.mobileIsRoot;
		bd.content.mobileNet = crashRecord.phoneInfo.mobileNet;
		bd.content.setCrashId(crashRecord.crashId);
		if(crashRecord.files != null && crashRecord.files.size() > 0){
			// If two files share a type, the later one in the list replaces the earlier. Files of
			// any other type are not attached.
			for(CrashFile file : crashRecord.files){
				if(file.fileType == 202){
					bd.consoleLog = new File(file.filePath);
				}else if(file.fileType == 201){
					bd.stackInfo = new File(file.filePath);
				}else if(file.fileType == 200){
					bd.userSteps = new File(file.filePath);
				}else if(file.fileType == 6){
					bd.bugScreenshot = new File(file.filePath);
				}
			}
		}
		return bd;
	}
	
	public static List toBreakDownCSList(List crashRecords){
		List beans = new ArrayList();
		// A null or empty input gives a new empty list, never null.
		if(crashRecords == null || crashRecords.size() == 0){
			return beans;
		}
		for(Object crashRecord : crashRecords){
			// A null record adds a null entry, so the output keeps the input's size and order.
			beans.add(BreakDownConverter.toBreakDownCS((CrashRecord)crashRecord));
		}
		return beans;
	}
}
