package com.valrerex.foundation.dto;

/**
 * A bean filled from a data transfer object (DTO) of the service layer.
 */
public interface Mapper<DTO> {
    void transform(DTO data);
}
