package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

/**
 * Response of GET /budgetplan/getAllCategoryByProjectId. Nothing reads its data yet, so only the
 * envelope of BaseResponse is kept.
 */
public class ProjectReimbursementDetailBean extends BaseResponse {

}
