// Stand-in for the scale vendor SDK's scale user model under its minified name `a_2`, which no
// registry serves: the user a reading is decoded for. The built files only pass it on; its
// members come with the files that read and set them.
package com.dravanex.scale.model;

public class a_2 {
}
