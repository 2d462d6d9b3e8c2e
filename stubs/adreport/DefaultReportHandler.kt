// Stand-in for the maker's ad-report SDK default report handler, which can't be had here.
package adreport

class DefaultReportHandler
