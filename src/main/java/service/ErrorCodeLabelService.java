package service;

import com.valrotra.bean.ErrorCodeLabelMapping;

import java.util.ArrayList;
import java.util.List;

import util.HibernateUtil;

/**
 * Reads the messages of error codes from the database.
 */
public class ErrorCodeLabelService {

	/**
	 * The labels of the error code details whose ids are listed, comma-separated (e.g. "5,9").
	 */
	public static List<ErrorCodeLabelMapping> getErrorCodeLabelFromErrorCodeList(String errorCodeDetailIds)
			throws Exception {
		List<Long> ids = new ArrayList<Long>();
		for (String id : errorCodeDetailIds.split(",")) {
			ids.add(Long.valueOf(id.trim()));
		}
		return HibernateUtil.getSession()
				.createQuery("from ErrorCodeLabelMapping where errorCodeDetailIdFk.errorCodeDetailId in (:ids)",
						ErrorCodeLabelMapping.class)
				.setParameterList("ids", ids).list();
	}
}
