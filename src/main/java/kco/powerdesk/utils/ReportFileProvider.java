package kco.powerdesk.utils;

import androidx.core.content.FileProvider;

/**
 * The FileProvider under the second authority the report screens share their downloads with
 * ("androidx.multidex.provider"); a provider holds one authority, so that one needs its own class.
 */
public class ReportFileProvider extends FileProvider {
}
