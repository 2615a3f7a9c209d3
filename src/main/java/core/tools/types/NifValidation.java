package core.tools.types;

/**
 *Tipos de resultado de la validación de un documento nacional de identidad.
 *
 */
public enum NifValidation {
	
	/** Longitud de un NIF */
	TAM_NIF (9),
	/** No puede ser un NIF */
	NIF_ERROR ( -1),
	/** Tamaño de NIF incorrecto */
	NIF_ERROR_TAMANO ( -2),
	/** Contiene caracteres en blanco */
	NIF_ERROR_BLANCOS ( -3),
	/** Contiene caracteres no válidos en NIF */
	NIF_ERROR_CARACTERES ( -4),
	/** Los 3 primeros caracteres de un NIF deben ser numéricos */
	NIF_ERROR_3LETRAS ( -5),
	/** Datos de entrada no válidos */
	NIF_ERROR_DATOSENTRADA ( -6),
	/** Digito de control incorrecto para un CIF */
	CIF_ERROR_DC ( -10),
	/** Digito de control incorrecto */
	NIF_ERROR_DC ( -11),
	/** Clave de control debe ser númerica */
	NIF_ERROR_NUM ( -12),
	/** Solo pueden aparecer dos dígitos */
	NIF_ERROR_DOSNUM ( -13),
	/** Máximo número de DNI para validar */
	DNI_ERROR_MAX(-20),
	/** Error en el valor de un DNI */
	DNI_ERROR_VALOR(-21),
	/** DNI correcto*/
	DNI_OK(0),
	/** NIF correcto */
	NIF_OK (1),
	/** NIF de persona no residente */
	NIF_NORESIDENTES (2),
	/** NIF de persona menor de 14 años */
	NIF_MENORES14ANOS (3),
	/** NIF de extranjero */
	NIF_EXTRANJEROS (4),
	/** CIF correcto */
	CIF_OK (20),
	/** CIF de extranjero correcto */
	CIF_EXTRANJERO_OK (21),
	/** CIF de organización correcto */
	CIF_ORGANIZACION_OK (22),
	/** CIF de no residente correcto */
	CIF_NORESIDENTES_OK (23);
		
	/**
	 * Negative values are errors, 0 to 4 are valid DNI/NIF kinds and 20 to 23 are valid CIF kinds.
	 * TAM_NIF holds the NIF length 9 rather than a result.
	 */
	private int resultValue;
	
	NifValidation(int resultValue){
		this.resultValue=resultValue;
	}	
	/**
	 * Numero asociado a la enumeración listado.
	 * @return el entero asociado a la enumeración.
	 */
	public int getResultValue(){
		// No two constants share a value, so a number maps back to exactly one constant.
		return resultValue;
	}
}
