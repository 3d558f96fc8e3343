/*
 * Turns each annotation template into a named notes list whose items pair every template key with
 * that template's category, keeping template order.
 */
package unnamed

class AnnotationTemplateMapper {
    fun buildAnnotations(annotationTemplates: List<AnnotationTemplate>): List<NotesListItem> =
        annotationTemplates.map { annotationTemplate ->
            NotesListItem(
                name = annotationTemplate.name,
                items = annotationTemplate.items.map { key ->
                    NoteItem.AnnotationItem(key, annotationTemplate.category)
                }
            )
        }
}
