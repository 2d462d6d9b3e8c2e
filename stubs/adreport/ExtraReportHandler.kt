// Stand-in for the maker's ad-report SDK extra report handler, which can't be had here.
package adreport

class ExtraReportHandler
