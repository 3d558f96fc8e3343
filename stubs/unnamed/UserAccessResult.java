// Stand-in for the scale vendor SDK's result of a user's access (visit) on a WSP scale (called here in package unnamed), which no registry
// serves. The built files only pass it on; its members come with the decoders and services that
// set and read them.
package unnamed;

public class UserAccessResult {
}
