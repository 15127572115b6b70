// Stand-in for DCloud H5+ StandardFeature (io.dcloud.common.DHInterface): the base of a native
// plug-in whose public methods a page's JavaScript calls; here a plain base class.
package io.dcloud.common.DHInterface;

public class StandardFeature {
}
