package de.milero.json.datacite;

import de.milero.json.datacite.enums.ResourceTypeGeneral;
import lombok.Data;

/**
 * The type of the resource. The controlled list is intended to be high level types. The related resourceTypeGeneral is required
 * because it contains the specified list of resource types. The sub-type of the resource can be added. To move the resource
 * to the relevant file location on the server containing the resource, the contributors, creators, and titles should match the
 * About/Discover listing. If the resources are in languages other than English, the type may be added using the xml:lang attribute.
 */
@Data
public class ResourceType //TODO type nested?
{
    /**
     * Both fields are final, so Data yields only getters and a constructor taking value, then
     * resourceTypeGeneral, in declaration order.
     */
    private final String value;
    private final ResourceTypeGeneral resourceTypeGeneral;
}
