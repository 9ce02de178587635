/*
 * Parses a translation response with source and target language fields and a list of result pairs.
 */
package com.melderel.saojie.entity;

import com.base.lib.http.model.ApiResponse;

import java.util.List;

public class TranslateData implements ApiResponse
{
	public String from;
	private List<TransResult> trans_result;
	public String to;

	public class TransResult
	{
		public String dst;
		public String src;
	}

	/**
	 * Concatenates each result's dst with no separator, so entries "a" and "b" give "ab"; a null
	 * or empty list gives an empty string.
	 */
	public String getResult()
	{
		if (trans_result != null)
		{
			String result = "";
			for (TransResult transResult : trans_result)
			{
				result = result + transResult.dst;
			}
			return result;
		}

		return "";
	}
}
