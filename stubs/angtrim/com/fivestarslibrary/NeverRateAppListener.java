// Stand-in for the five-stars rate dialog library (not served by the registries here): a
// listener MainActivity hands in without methods of its own.
package angtrim.com.fivestarslibrary;

public interface NeverRateAppListener {
}
