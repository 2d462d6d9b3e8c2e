package databinding

/** The recall contents row's binding under the name RContentUtilActivity uses. */
typealias ItemRcontentUtilBinding = AdapterRContentBinding
