// Stand-in for the five-stars rate dialog library (not served by the registries here): called
// with the stars given.
package angtrim.com.fivestarslibrary;

public interface ReviewListener {
    void a(int stars);
}
